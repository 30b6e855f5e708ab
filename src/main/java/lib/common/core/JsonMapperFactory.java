package lib.common.core;

import lib.json.core.JsonMapper;

/**
 * The shared JsonMapper.
 */
public class JsonMapperFactory {

    private static final JsonMapper MAPPER = new JsonMapper();

    public static JsonMapper getMapper() {
        return MAPPER;
    }
}
