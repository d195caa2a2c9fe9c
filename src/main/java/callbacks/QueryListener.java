package callbacks;

import java.util.List;

/**
 * Answer of a purchase query: the billing response code and the purchases found (null on failure).
 */
public interface QueryListener {
    void onQueryResult(int resultCode, List purchases);
}
