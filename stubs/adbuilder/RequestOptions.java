// Stand-in for the ads SDK's ad request builder.
package adbuilder;

public final class RequestOptions {

    public final int flags;

    public RequestOptions(int flags) {
        this.flags = flags;
    }
}
