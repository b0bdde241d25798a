package app.home2

/**
 * The launcher rows' controller the live player takes (DI provider 41, TvProviderHelper). The
 * player calls none of its members, so none is written here; the home part owns them.
 */
class HomeController
