/*
 * Schedules and cancels exact alarms that start SystemAlarmService with the ACTION_DELAY_MET
 * action for one piece of work identified by a g_2 value. Each alarm is keyed on a system id kept
 * through the database's dao. setAlarm reuses a stored id, cancelling the earlier alarm first, or
 * creates and saves a new one before scheduling. cancelAlarm rebuilds the same intent with the id
 * as request code.
 */
package app.alarm

import V1.A_2
import W1.y_2
import Y1.b_2
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.work.impl.WorkDatabase
import androidx.work.impl.background.systemalarm.SystemAlarmService
import androidx.work.impl.model.SystemIdInfo
import app.text.util.g_2
import app.channelgrid.f_2

object SystemAlarmHelper {

    init {
        A_2.d("Alarms")
    }

    @JvmStatic
    fun cancelAlarm(context: Context, workGenerationalId: g_2, i: Int) {
        val alarmManager = context.getSystemService("alarm") as AlarmManager?
        b_2.i
        val intent = Intent(context, SystemAlarmService::class.java)
        intent.setAction("ACTION_DELAY_MET")
        b_2.e(intent, workGenerationalId)
        // The intent is built exactly as in setAlarm, with i as request code, so it can match the
        // pending intent registered under that system id.
        val service = PendingIntent.getService(context, i, intent, 603979776)
        if (service != null && alarmManager != null) {
            A_2.c()
            workGenerationalId.toString()
            alarmManager.cancel(service)
        }
    }

    @JvmStatic
    fun setAlarm(context: Context, workDatabase: WorkDatabase, workGenerationalId: g_2, j: Long) {
        val dao = workDatabase.B()
        val systemIdInfo: SystemIdInfo? = dao.o(workGenerationalId)
        if (systemIdInfo != null) {
            // Clears any alarm already set under this id before setting the new one, so the work
            // keeps a single pending alarm.
            cancelAlarm(context, workGenerationalId, systemIdInfo.systemId)
            val systemId = systemIdInfo.systemId
            val alarmManager = context.getSystemService("alarm") as AlarmManager?
            b_2.i
            val intent = Intent(context, SystemAlarmService::class.java)
            intent.setAction("ACTION_DELAY_MET")
            b_2.e(intent, workGenerationalId)
            val service = PendingIntent.getService(context, systemId, intent, 201326592)
            if (alarmManager != null) {
                alarmManager.setExact(0, j, service)
            }
            return
        }
        val idGenerator = f_2(workDatabase)
        // With no stored id, a new one is produced through the database and saved on the next line
        // before the alarm is set, so a later call for the same work takes the reuse branch above.
        val result = workDatabase.v(y_2(2, idGenerator))
        val newId = (result as Number).toInt()
        dao.q(SystemIdInfo(workGenerationalId.a, workGenerationalId.b, newId))
        val alarmManager2 = context.getSystemService("alarm") as AlarmManager?
        b_2.i
        val intent2 = Intent(context, SystemAlarmService::class.java)
        intent2.setAction("ACTION_DELAY_MET")
        b_2.e(intent2, workGenerationalId)
        val service2 = PendingIntent.getService(context, newId, intent2, 201326592)
        if (alarmManager2 != null) {
            alarmManager2.setExact(0, j, service2)
        }
    }
}
