/*
 * Supplies a fixed token string, the one passed to its constructor, on every getToken call.
 */
package ads.client;

import token.TokenSource;

public final class TokenAdapter implements TokenSource {
    public final String token;

    public TokenAdapter(TokenSource.Kind kind, String token, int i) {
        this.token = token;
    }

    @Override
    public final String getToken() {
        return this.token;
    }
}
