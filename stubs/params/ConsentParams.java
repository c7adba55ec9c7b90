// Stand-in for the consent SDK's request parameters; the project sets none.
package params;

public final class ConsentParams {
}
