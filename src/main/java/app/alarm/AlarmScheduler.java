package app.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import androidx.work.Logger;
import androidx.work.impl.WorkDatabase;
import com.alvaria.visionarylauncher.dao.AlarmDao;
import com.alvaria.visionarylauncher.db.DatabaseLock;
import com.alvaria.visionarylauncher.model.AlarmRecord;
import com.alvaria.visionarylauncher.model.PreferenceEntry;
import com.alvaria.visionarylauncher.work.WorkRequest;

/**
 * Schedules {@link android.app.AlarmManager} alarms for work that needs to be run in
 * the future.
 */
public abstract class AlarmScheduler {
    public static final String TAG = Logger.tagWithPrefix("Alarms");

    /**
     * Schedules work that needs to be run at some time in the future using {@link
     * android.app.AlarmManager} alarms.
     *
     * @param context         The application {@link Context}
     * @param workRequest     {@link WorkRequest} whose database stores the alarm ids
     * @param workSpecId      Identifier of the work which needs scheduling
     * @param triggerAtMillis Time at which the work must be run
     */
    public static void scheduleAlarm(Context context, WorkRequest workRequest, String
            workSpecId, long triggerAtMillis) {
        // A work spec that already has a record keeps its alarm id. Its old alarm is cancelled and
        // replaced, so each spec has at most one pending alarm.
        WorkDatabase workDatabase = workRequest.workDatabase;
        AlarmDao alarmDao = workDatabase.k();
        AlarmRecord alarmInfo = alarmDao.getAlarmRecord(workSpecId);
        if (alarmInfo != null) {
            cancelAlarm(context, workSpecId, alarmInfo.systemId);

            // Reuse the alarmManagerId.
            int alarmId = alarmInfo.systemId;
            AlarmManager alarmManager =
                    (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // The alarm id is the request code. FLAG_UPDATE_CURRENT refreshes the extras of a
            // matching pending intent instead of creating a second one.
            PendingIntent pendingIntent =
                    PendingIntent.getService(
                            context,
                            alarmId,
                            AlarmIntents.createIntent(
                                    context,
                                    workSpecId),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            if (alarmManager != null) {
                // RTC_WAKEUP takes wall-clock milliseconds and wakes the device when the alarm
                // fires.
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
            }
        } else {
            int nextAlarmId;
            // Holding the DatabaseLock class monitor means two callers in this process cannot both
            // read the same id before either writes the next one. f() runs even if the read or the
            // write throws.
            synchronized (DatabaseLock.class) {
                // Atomically retrieve the current value and set the next value.
                workDatabase.c();
                try {
                    Long currentAlarmId =
                            workDatabase.j().getLongValue(
                                    "next_alarm_manager_id");
                    // Ids start at 0 when no value is stored yet. After Integer.MAX_VALUE they
                    // wrap to 0, so the stored next id never goes negative.
                    nextAlarmId = currentAlarmId != null ? currentAlarmId.intValue() : 0;
                    int nextNextId =
                            nextAlarmId == Integer.MAX_VALUE ? 0 : nextAlarmId + 1;
                    workDatabase
                            .j()
                            .insertPreference(
                                    new PreferenceEntry(
                                            "next_alarm_manager_id", nextNextId));
                    workDatabase.h();
                } finally {
                    workDatabase.f();
                }
            }

            // We have not scheduled an alarm for this WorkSpec before, insert the AlarmManager id
            // into the database.
            alarmDao.insertAlarmRecord(new AlarmRecord(workSpecId, nextAlarmId));

            AlarmManager alarmManager =
                    (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            PendingIntent pendingIntent =
                    PendingIntent.getService(
                            context,
                            nextAlarmId,
                            AlarmIntents.createIntent(
                                    context,
                                    workSpecId),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            if (alarmManager != null) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
            }
        }
    }

    /**
     * Cancels alarms for a <code>WorkSpecId</code> and <code>alarmManagerId</code>.
     */
    public static void cancelAlarm(Context context, String workSpecId, int alarmManagerId) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // FLAG_NO_CREATE returns null when no pending intent matches this request code and intent.
        // In that case nothing is cancelled and nothing is logged.
        PendingIntent pendingIntent =
                PendingIntent.getService(
                        context,
                        alarmManagerId,
                        AlarmIntents.createIntent(context, workSpecId),
                        PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (pendingIntent != null && alarmManager != null) {
            Logger.get()
                    .a(
                            TAG,
                            String.format(
                                    "Cancelling existing alarm with (workSpecId, systemId) (%s, %s)",
                                    workSpecId,
                                    alarmManagerId),
                            new Throwable[0]);
            alarmManager.cancel(pendingIntent);
        }
    }
}
