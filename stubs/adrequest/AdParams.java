// Stand-in for the ads SDK's ad request.
package adrequest;

import adbuilder.RequestOptions;

public final class AdParams {

    public AdParams(RequestOptions options) {
    }
}
