package androidx.databinding;

/**
 * What the data-binding compiler generates for this app: the mapper DataBindingUtil looks up,
 * which merges the app module's mapper (and, through it, the mappers of the libraries it
 * depends on).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    /**
     * Stays package-private and argument-free so that DataBindingUtil, in this package, can create
     * it.
     */
    DataBinderMapperImpl() {
        addMapper(new com.hikvision.park.DataBinderMapperImpl());
    }
}
