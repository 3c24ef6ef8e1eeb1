/*
 * Runs one of two file checks for its coordinator. Mode 0 deletes the coordinator's marker file
 * and returns whether the delete succeeded, with any exception reported as false. Any other mode
 * checks the session store's marker: if the file exists, it is deleted and the result is true.
 * Otherwise the result is true only when a current session id exists and the crash handler reports
 * a crash for it.
 */
package app.dispatch2;

import android.util.Log;

import app.storage.FileStore;

import app.callbacks.FlaggedPairHolder;

import java.io.File;
import java.util.concurrent.Callable;

public final class FileCallable implements Callable
{
	public final int mode;
	public final Coordinator owner;

	public FileCallable(Coordinator owner, int mode)
	{
		this.mode = mode;
        this.owner = owner;
	}

	@Override
	public final Object call()
	{
		switch(this.mode)
		{
		case 0:
			try
			{
				FlaggedPairHolder holder = (FlaggedPairHolder) this.owner.markerFile;
				FileStore fileStore = (FileStore) holder.d;
				fileStore.getClass();
				return Boolean.valueOf(new File((File) fileStore.rootDir, (String) holder.c).delete());
			}
			catch (Exception exception)
			{
				return Boolean.valueOf(false);
			}
		default:
			SessionStore store = (SessionStore) this.owner.sessionStore;
			FlaggedPairHolder holder = store.marker;
			FileStore fileStore = (FileStore) holder.d;
			fileStore.getClass();
			File file = new File((File) fileStore.rootDir, (String) holder.c);
			if(!file.exists())
			{
				// Without a marker, a null session id returns false without asking the crash
				// handler.
				String path = store.getCurrentSessionId();
				return Boolean.valueOf(path != null && store.crashHandler.hasCrash(path));
			}
			else
			{
				// An existing marker counts as a hit and is removed.
				Log.isLoggable("FirebaseCrashlytics", 2);
				fileStore = (FileStore) holder.d;
				fileStore.getClass();
				file = new File((File) fileStore.rootDir, (String) holder.c);
				file.delete();
				return Boolean.valueOf(true);
			}
		}
	}
}
