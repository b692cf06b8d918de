/*
 * Observable source that marks one announcement read: on subscription it sets the flag on the
 * object and emits what updateAll returns for a where clause on its id.
 */
package com.solrotra.jtx.message;

import com.solrotra.commonlibrary.domain.Announcement;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class LocalReadFlagSubscriber implements ObservableOnSubscribe<Integer> {
    public final Announcement announcement;

    @Override
    public final void subscribe(ObservableEmitter<Integer> it) {
        this.announcement.setReadFlag(1);
        // The id is bound as the query argument, turned into text by String.valueOf.
        it.onNext(this.announcement.updateAll("announcementId = ?", String.valueOf(this.announcement.getAnnouncementId())));
    }

    public LocalReadFlagSubscriber(Announcement announcement) {
        this.announcement = announcement;
    }
}
