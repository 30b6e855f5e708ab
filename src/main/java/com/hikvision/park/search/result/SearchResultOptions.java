/*
 * An empty interface: it declares no methods, constants or nested types.
 */
package com.hikvision.park.search.result;

interface SearchResultOptions {

}
