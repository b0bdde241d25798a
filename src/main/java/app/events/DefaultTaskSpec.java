package app.events;

import app.license.ui.PagerMath;
import app.license.ui.SearchQuery;

/**
 * TaskSpec whose input is a new PagerMath instance, not caller data.
 */
public final class DefaultTaskSpec extends TaskSpec {
    public final SearchQuery inputData;

    public DefaultTaskSpec() {
        super();
        this.inputData = new PagerMath();
    }
}
