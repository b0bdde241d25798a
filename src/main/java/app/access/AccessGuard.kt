package app.access

/**
 * The licence gate before playback (DI provider 45; K7). The live player takes it but calls none of
 * its members, so none is written here: checkAccess (LicenseCheck in app/player/ui) and the
 * constructor the DI calls (LicenseManager, AppAccessManager, PlaylistRepository) belong to the
 * licence part.
 */
class AccessGuard
