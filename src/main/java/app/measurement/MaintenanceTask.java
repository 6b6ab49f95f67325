/*
 * Runs one maintenance job chosen by kind: 0 calls zzir.zzc, 1 does nothing, 2 clears stored file
 * records, 3 loads emoji support inside a trace section, and any other value prunes the executor
 * registry. Only kind 1 gets its own toString text.
 */
package app.measurement;

import android.os.Trace;

import com.google.android.gms.internal.measurement.zzir;

import emoji.EmojiSupport;
import app.data.MigrationHelper;
import records.FileRecord;
import scheduling.ExecutorRegistry;
import storage.StorageDatabase;
import tracing.TraceReflection;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class MaintenanceTask implements Runnable {
    public final int kind;

    public MaintenanceTask(int kind) {
        this.kind = kind;
    }

    private final void doNothing() {}

    @Override
    public final void run() {
        File file;
        switch (this.kind) {
            case 0:
                zzir.zzc();
                return;
            case 1:
                return;
            case 2:
                // Removes every stored file record and deletes the file it points to.
                StorageDatabase database = StorageDatabase.INSTANCE;
                // A null list leaves everything as it is.
                List records = database.dao().getAll();
                if (records != null) {
                    Iterator it = records.iterator();
                    while (it.hasNext()) {
                        FileRecord record = (FileRecord) it.next();
                        // The path is built before the record is removed, and the record is
                        // removed even when no file exists at that path.
                        String path = MigrationHelper.buildPath(record.directory, record.fileName);
                        database.dao().remove(record.id);
                        file = new File(path);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    return;
                }
                return;
            case 3:
                Method method = TraceReflection.traceMethod;
                Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                try {
                    // Loading is skipped when no emoji instance has been set.
                    if (EmojiSupport.instance != null) {
                        EmojiSupport.get().load();
                    }
                } finally {
                    Method methodAtEnd = TraceReflection.traceMethod;
                    Trace.endSection();
                }
                return;
            default:
                // Drops shut-down executors from the registry and purges cancelled tasks from the others.
                for (ScheduledThreadPoolExecutor executor : new ArrayList<>(ExecutorRegistry.executors.keySet())) {
                    if (executor.isShutdown()) {
                        // Removing entries here does not disturb the loop, because it walks a copy
                        // of the registry's keys.
                        ExecutorRegistry.executors.remove(executor);
                        continue;
                    }
                    executor.purge();
                }
                return;
        }
    }

    @Override // java.lang.Object
    public String toString() {
        switch (this.kind) {
            case 1:
                // Kind 1 returns a fixed name; other kinds fall back to Object's default text.
                return "EmptyRunnable";
            default:
                return super.toString();
        }
    }
}
