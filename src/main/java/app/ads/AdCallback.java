/*
 * Declares an empty marker interface for ad callbacks, with no methods.
 */
package app.ads;

public interface AdCallback {}
