/*
 * Function1 callback that wraps the photo list it receives in StateResult.ofData, sets it on the
 * view model's photo type data and returns Unit.
 */
package app.stats;

import com.ixnoto.core.rest.StateResult;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PhotoListCallback implements Function1 {

    public final StatsViewModel presenter;

    public PhotoListCallback(StatsViewModel statsPresenter) {
        this.presenter = statsPresenter;
    }

    @Override
    public final Object invoke(Object photos) {
        presenter.getPhotoTypeData().setValue(StateResult.ofData((List) photos));
        return Unit.INSTANCE;
    }
}
