package app.login;

/**
 * A result of the tenant code input screen's middlewares, folded into its view state by
 * TenantViewStateReducer.
 */
public interface ItemParams {
}
