// Stand-in for the promo server's client: the server can't be had here.
package app.keyboard.common.remote;

public class PackageListClient {
}
