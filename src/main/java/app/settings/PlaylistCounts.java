/*
 * Immutable value holding four counts, live, movies, series and categories, with equality, hashing
 * and text all built from the four.
 */
package app.settings;


public final class PlaylistCounts {
    public final int live;
    public final int movies;
    public final int series;
    public final int categories;

    public PlaylistCounts(int live, int movies, int series, int categories) {
        this.live = live;
        this.movies = movies;
        this.series = series;
        this.categories = categories;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaylistCounts)) {
            return false;
        }
        PlaylistCounts playlistCounts = (PlaylistCounts) obj;
        // Two instances are equal only when all four counts match; any other type, null included,
        // is unequal.
        if (this.live != playlistCounts.live || this.movies != playlistCounts.movies || this.series != playlistCounts.series || this.categories != playlistCounts.categories) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Base-31 mix of the counts in field order, with int overflow wrapping; e.g. (1, 2, 3, 4)
        // gives ((1*31+2)*31+3)*31+4 = 31810.
        return (((((this.live * 31) + this.movies) * 31) + this.series) * 31) + this.categories;
    }

    /**
     * Yields text like PlaylistCounts(live=1, movies=2, series=3, categories=4).
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("PlaylistCounts(live=");
        sb.append(this.live);
        sb.append(", movies=");
        sb.append(this.movies);
        sb.append(", series=");
        sb.append(this.series);
        sb.append(", categories=");
        return sb.append(this.categories).append(")").toString();
    }
}
