// Stand-in for the ads SDK's ad request builder.
package adbuilder;

public final class RequestOptions {

    public RequestOptions(int flags) {
    }
}
