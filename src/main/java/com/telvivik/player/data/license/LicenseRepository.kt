package com.telvivik.player.data.license

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first

class LicenseRepository(private val context: Context) {

    /**
     * Último estado persistido, para mostrarlo al instante. Devuelve null si no
     * hay acceso guardado o si no corresponde a un [BlockReason] conocido.
     */
    suspend fun readLicense(): DeviceState? {
        val d = context.licenseStore.data.first()
        val accessName = d[LicenseKeys.lastAccess] ?: return null
        // valueOf throws for an unknown name. An unrecognised stored value then yields null
        // instead of a crash.
        val reason = runCatching { BlockReason.valueOf(accessName) }.getOrNull()
            ?: return null
        return DeviceState(
            reason = reason,
            host = d[LicenseKeys.lastHost].orEmpty(),
            free = reason == BlockReason.TELVIVIK_FREE,
            onlineOkAt = d[LicenseKeys.onlineOkAt] ?: 0L,
            fromCache = true,
            trialStartedAt = d[LicenseKeys.trialStarted],
            trialExpiresAt = d[LicenseKeys.trialExpires],
            licenseExpiresAt = d[LicenseKeys.licenseExpires],
        )
    }

    /** Persiste el estado consumido del backend. */
    suspend fun saveLicense(state: DeviceState, onlineOk: Boolean, nowSec: Long) {
        context.licenseStore.edit { p -> SaveLicenseStateCoroutine(state, nowSec, onlineOk)(p) }
    }

    /** Borra la licencia guardada. */
    suspend fun clearLicense() {
        // hadOfficial, the trial keys, deviceId, licenseKey and the catastro keys survive this, so
        // the first-start data outlives a clear.
        context.licenseStore.edit { p ->
            p.remove(LicenseKeys.lastAccess)
            p.remove(LicenseKeys.lastHost)
            p.remove(LicenseKeys.onlineOkAt)
            p.remove(LicenseKeys.licenseExpires)
            p.remove(LicenseKeys.graceStarted)
            p.remove(LicenseKeys.graceExpires)
        }
    }

    /** Inicio persistido (epoch s) o null si no hay. */
    suspend fun readDeviceId(): Long? =
        context.licenseStore.data.first()[LicenseKeys.graceStarted]

    /** Vencimiento persistido (epoch s) o null si no hay. */
    suspend fun readLicenseKey(): Long? =
        context.licenseStore.data.first()[LicenseKeys.graceExpires]

    suspend fun readGraceExpired(): Boolean =
        context.licenseStore.data.first()[LicenseKeys.hadOfficial] ?: false

    suspend fun readCustomBlocked(): Boolean =
        context.licenseStore.data.first()[LicenseKeys.blocked] ?: false

    suspend fun readCatastroOfficial(): Boolean =
        context.licenseStore.data.first()[LicenseKeys.hadOfficial] ?: false

    /** Entradas del catastro local, guardadas una por línea; las vacías se ignoran. */
    suspend fun readLocalCatastro(): Set<String> {
        val raw = context.licenseStore.data.first()[LicenseKeys.officialHosts]
            ?: return emptySet()
        return raw.split('\n').filterNot { it.isBlank() }.toSet()
    }

    /** Segundos transcurridos desde la última sincronización del catastro (0 si nunca). */
    suspend fun secondsSinceCatastroSync(nowSec: Long): Long =
        nowSec - (context.licenseStore.data.first()[LicenseKeys.officialHostsAt] ?: 0L)

    suspend fun updateLocalCatastro(entries: Set<String>, syncedAt: Long) {
        context.licenseStore.edit { p ->
            p[LicenseKeys.officialHosts] = entries.joinToString("\n")
            p[LicenseKeys.officialHostsAt] = syncedAt
        }
    }

    /** Segundos transcurridos desde la última comprobación online (0 si nunca). */
    suspend fun secondsSinceOnlineCheck(nowSec: Long): Long =
        nowSec - (context.licenseStore.data.first()[LicenseKeys.lastCheckAt] ?: 0L)

    suspend fun setCustomBlocked(blocked: Boolean) {
        context.licenseStore.edit { it[LicenseKeys.blocked] = blocked }
    }

    suspend fun markLicenseHad() {
        context.licenseStore.edit { it[LicenseKeys.hadOfficial] = true }
    }

    /**
     * Fija en un solo paso `onlineOkAt` y `licenseExpires`: cada uno se guarda
     * con el valor dado o se borra si es null.
     */
    suspend fun replaceTimestamps(onlineOkAt: Long?, licenseExpires: Long?) {
        // A single edit applies both changes together, so readers never see one key updated
        // without the other.
        context.licenseStore.edit { p ->
            if (onlineOkAt != null) p[LicenseKeys.onlineOkAt] = onlineOkAt
            else p.remove(LicenseKeys.onlineOkAt)
            if (licenseExpires != null) p[LicenseKeys.licenseExpires] = licenseExpires
            else p.remove(LicenseKeys.licenseExpires)
        }
    }

    // Si aún no hay inicio guardado, persiste el inicio dado y su vencimiento
    // (inicio + días) y devuelve ese vencimiento. Si ya existe, devuelve el
    // vencimiento guardado o, a falta de él, inicio guardado + días.
    suspend fun resolveStartedSec(expiresSecEpoch: Long, trialDays: Int): Long {
        // The first call fixes the start and the expiry. Later calls ignore expiresSecEpoch and
        // return the stored expiry. For example, trialDays = 7 and a start of 1000 store 1000 +
        // 604800 = 605800.
        val existing = readDeviceId()
        if (existing == null) {
            // The 86_400L literal makes the product a Long, so a large trialDays cannot overflow
            // Int.
            val expires = trialDays * 86_400L + expiresSecEpoch
            context.licenseStore.edit { p ->
                p[LicenseKeys.graceStarted] = expiresSecEpoch
                p[LicenseKeys.graceExpires] = expires
            }
            return expires
        }
        // If only the start is stored, the expiry is computed from the current trialDays and is
        // not persisted.
        val storedExpires = readLicenseKey() ?: return existing + trialDays * 86_400L
        return storedExpires
    }

    /** Igual que [resolveStartedSec], para el periodo de prueba. */
    suspend fun resolveTrialExpires(startedSec: Long, trialDays: Int): Long {
        // This keys on trialStarted, so startedSec is used only on the first call.
        val existing = readLocationHash()
        if (existing == null) {
            val expires = trialDays * 86_400L + startedSec
            context.licenseStore.edit { p ->
                p[LicenseKeys.trialStarted] = startedSec
                p[LicenseKeys.trialExpires] = expires
            }
            return expires
        }
        return context.licenseStore.data.first()[LicenseKeys.trialExpires]
            ?: (existing + trialDays * 86_400L)
    }

    /** Guarda inicio y vencimiento de la prueba; los valores null no se tocan. */
    suspend fun updateLocationHash(startedAtEpochSec: Long?, expiresAtEpochSec: Long?) {
        context.licenseStore.edit { p ->
            if (startedAtEpochSec != null) p[LicenseKeys.trialStarted] = startedAtEpochSec
            if (expiresAtEpochSec != null) p[LicenseKeys.trialExpires] = expiresAtEpochSec
        }
    }

    /** Inicio de prueba persistido crudo (epoch s) o null si no hay. */
    suspend fun readLocationHash(): Long? =
        context.licenseStore.data.first()[LicenseKeys.trialStarted]

    /** An active 1ClickTV account ends any renewal grace window. */
    suspend fun markAccountActive() {
        context.licenseStore.edit { p -> ClearLicenseStateCoroutine()(p) }
    }

    /** Stores the access period the server signed; null values are left as they are. */
    suspend fun saveAccessPeriod(startedSec: Long?, expiresSec: Long?) {
        context.licenseStore.edit { p -> ReplaceTimestampsAction(startedSec, expiresSec)(p) }
    }

}
