package verify;

import java.util.List;

/**
 * Answer of a receipt verification: the verified purchases, or an error.
 */
public interface VerifyCallback {
    void onSuccess(List purchases);

    void onError();
}
