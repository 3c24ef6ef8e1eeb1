/*
 * Copies chat users' remote avatars into the local database as byte blobs, as queued background
 * work. onHandleWork reads every user from chatUserDao and fetches each non-empty avatar URL
 * through the shared image loader. It stores the encoded bytes by jid, then notifies
 * ChatSyncTracker and stops the service. onDestroy disposes the stored subscription.
 */
package com.ixnoto.viewer.messenger;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ixnoto.core.database.PxRoomDatabase;
import com.ixnoto.core.database.entities.ChatUser;
import com.ixnoto.core.rest.RestManager;

import androidx.core.app.JobIntentService;

import app.common.util.Logger;
import app.common.core.images.AvatarBitmaps;
import app.common.core.chat.ChatSyncTracker;
import app.common.media.loading.ImageLoaderImpl;
import app.common.media.loading.ImageLoaderProvider;

import java.util.List;

public class FetchAvatarService extends JobIntentService {
    public io.reactivex.disposables.Disposable syncSubscription;

    @Override
    public void onHandleWork(final Intent intent) {
        // All users are loaded and processed in one pass off the main thread. The pass runs on the
        // work thread and completes before this method returns; the handle is kept for disposal.
        syncSubscription = io.reactivex.Completable.fromAction(() -> {
            // A user is skipped when its URL is empty or the loader returns no bitmap, so that
            // user's stored blob is not updated.
            final List<ChatUser> chatUsers = PxRoomDatabase.getInstance().chatUserDao().getAllUsers();
            for (ChatUser chatUser : chatUsers) {
                if (TextUtils.isEmpty(chatUser.getAvatarUrl()))
                    continue;
                // This cast requires the provider's loader to be an ImageLoaderImpl; loadBitmap is
                // called synchronously on the work thread.
                final Bitmap avatar = ((ImageLoaderImpl) ImageLoaderProvider.getInstance().imageLoader)
                        .loadBitmap(chatUser.getAvatarUrl());
                if (avatar == null) {
                    continue;
                }
                final byte[] largeImageBlob = AvatarBitmaps.toByteArray(avatar);
                PxRoomDatabase.getInstance().chatUserDao().updateAvatar(largeImageBlob, chatUser.getJid());
            }
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.trampoline())
                .subscribe(() -> {
                    // Success and failure both call stopSelf, but only success notifies
                    // ChatSyncTracker; a failure partway through leaves the users handled before
                    // it already updated.
                    ChatSyncTracker.notifyAvatarsUpdated();
                    stopSelf();
                },
                (e) -> {
                    Logger.instance.log((Exception) e);
                    stopSelf();
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RestManager.disposeQuietly(syncSubscription);
    }
}
