package app.model;

public final class HomeScreenPrefs {
    public final boolean enabled;
    public final boolean continueWatching;
    public final boolean latestMovies;
    public final boolean latestSeries;
    public final boolean favoriteChannels;
    public final boolean recentChannels;
    public final boolean dvr;
    public final boolean hideLocked;

    public HomeScreenPrefs(boolean enabled, boolean continueWatching, boolean latestMovies, boolean latestSeries, boolean favoriteChannels, boolean recentChannels, boolean dvr, boolean hideLocked) {
        this.enabled = enabled;
        this.continueWatching = continueWatching;
        this.latestMovies = latestMovies;
        this.latestSeries = latestSeries;
        this.favoriteChannels = favoriteChannels;
        this.recentChannels = recentChannels;
        this.dvr = dvr;
        this.hideLocked = hideLocked;
    }

    // Each bit set in the mask keeps the value of the source instance instead of the argument.
    public static HomeScreenPrefs copy(HomeScreenPrefs homeScreenPrefs, boolean enabled, boolean continueWatching, boolean latestMovies, boolean latestSeries, boolean favoriteChannels, boolean recentChannels, boolean dvr, boolean hideLocked, int mask) {
        // Example: mask 3 keeps enabled and continueWatching from the source and takes the other
        // six from the arguments; mask 0 takes all eight from the arguments, and 255 reproduces
        // the source.
        boolean newEnabled = (mask & 1) != 0 ? homeScreenPrefs.enabled : enabled;
        boolean newContinueWatching = (mask & 2) != 0 ? homeScreenPrefs.continueWatching : continueWatching;
        boolean newLatestMovies = (mask & 4) != 0 ? homeScreenPrefs.latestMovies : latestMovies;
        boolean newLatestSeries = (mask & 8) != 0 ? homeScreenPrefs.latestSeries : latestSeries;
        boolean newFavoriteChannels = (mask & 16) != 0 ? homeScreenPrefs.favoriteChannels : favoriteChannels;
        boolean newRecentChannels = (mask & 32) != 0 ? homeScreenPrefs.recentChannels : recentChannels;
        boolean newDvr = (mask & 64) != 0 ? homeScreenPrefs.dvr : dvr;
        boolean newHideLocked = (mask & 128) != 0 ? homeScreenPrefs.hideLocked : hideLocked;
        // The source must be non-null; with mask 0 nothing above reads it, so this line is where a
        // null source fails.
        homeScreenPrefs.getClass();
        return new HomeScreenPrefs(newEnabled, newContinueWatching, newLatestMovies, newLatestSeries, newFavoriteChannels, newRecentChannels, newDvr, newHideLocked);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HomeScreenPrefs)) {
            return false;
        }
        HomeScreenPrefs homeScreenPrefs = (HomeScreenPrefs) obj;
        // Any new field needs adding here and in hashCode, toString and copy, or equal objects
        // could hash differently.
        return this.enabled == homeScreenPrefs.enabled && this.continueWatching == homeScreenPrefs.continueWatching && this.latestMovies == homeScreenPrefs.latestMovies && this.latestSeries == homeScreenPrefs.latestSeries && this.favoriteChannels == homeScreenPrefs.favoriteChannels && this.recentChannels == homeScreenPrefs.recentChannels && this.dvr == homeScreenPrefs.dvr && this.hideLocked == homeScreenPrefs.hideLocked;
    }

    @Override
    public final int hashCode() {
        // Each switch adds 1231 for true or 1237 for false, as Boolean.hashCode does, combined
        // left to right with multiplier 31; int overflow simply wraps.
        return (((((((this.enabled ? 1231 : 1237) * 31 + (this.continueWatching ? 1231 : 1237)) * 31 + (this.latestMovies ? 1231 : 1237)) * 31 + (this.latestSeries ? 1231 : 1237))
                * 31 + (this.favoriteChannels ? 1231 : 1237)) * 31 + (this.recentChannels ? 1231 : 1237)) * 31 + (this.dvr ? 1231 : 1237)) * 31 + (this.hideLocked ? 1231 : 1237);
    }

    /**
     * Prints every field as name=value in declaration order.
     */
    public final String toString() {
        return "HomeScreenPrefs(enabled=" + this.enabled + ", continueWatching=" + this.continueWatching + ", latestMovies=" + this.latestMovies + ", latestSeries=" + this.latestSeries + ", favoriteChannels=" + this.favoriteChannels + ", recentChannels=" + this.recentChannels + ", dvr=" + this.dvr + ", hideLocked=" + this.hideLocked + ")";
    }
}
