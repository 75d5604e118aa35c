package result;

/**
 * What the account selection screen's middlewares give its reducer.
 */
public interface LoginResult {}
