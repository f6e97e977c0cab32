/*
 * Empty interface with no methods; ApiRepository implements it.
 */
package app.net.api;

public interface ApiContract {
}
