package app.events;

import app.license.ui.SearchQuery;

/**
 * TaskSpec carrying caller-supplied input as given; null is not rejected.
 */
public final class TaskSpecWrapper extends TaskSpec {
    public final SearchQuery inputData;

    public TaskSpecWrapper(SearchQuery data) {
        this.inputData = data;
    }
}
