/*
 * Runs one of two actions chosen by kind; both first set isLoading to false. Kind 0 toggles a
 * reminder in the owner's favoritesRepository, keyed by channel id and programme start. Any other
 * kind reads two numbers from the owner's guide layout state and launches a ReminderSuspendLambda
 * with them in the owner's lifecycle scope.
 */
package app.guide;

import app.coroutines.scope.CoroutineLaunchers;
import app.error.ValueMapper;
import app.lifecycle.LifecycleScope;
import app.model.Channel;
import app.model.Program;
import app.player.ReminderStore;
import app.runtime.MutableState2;

import androidx.lifecycle.T_2;

import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FocusAction implements Function0 {

    public final int kind;
    public final GuideViewModel owner;
    public final Channel program;
    public final Program channel;
    public final MutableState2 isLoading;

    public FocusAction(GuideViewModel owner, Channel program, Program channel, MutableState2 isLoading, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.program = program;
        this.channel = channel;
        this.isLoading = isLoading;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                isLoading.setValue(Boolean.FALSE);
                GuideViewModel owner = this.owner;
                Program channel = this.channel;
                // Example: channelId 12 and startEpochSec 3600 give the key 12|3600. The same key
                // is used for the lookup, the add and the remove.
                String key = this.program.channelId + "|" + channel.startEpochSec;
                // Toggle: an existing key is removed and a missing one is added; reminders holds a
                // StateFlow of a Map.
                boolean containsKey = ((Map) owner.getReminders().getValue()).containsKey(key);
                ReminderStore favoritesRepository = owner.favoritesRepository;
                if (containsKey) {
                    favoritesRepository.remove(key);
                } else {
                    favoritesRepository.add(5, key);
                }
                return Unit.INSTANCE;
            }
            default: {
                isLoading.setValue(Boolean.FALSE);
                // A new ValueMapper is created for each call and handed to the launched lambda.
                ValueMapper service = new ValueMapper(10);
                GuideViewModel owner = this.owner;
                // guideLayout holds a Pair of Numbers: the recording padding in minutes, first
                // before the programme, then after it.
                Pair retry = (Pair) owner.getGuideLayout().getValue();
                // Both values are unboxed through Number, so any numeric type in the Pair works; a
                // non-Number element would fail the cast.
                int retryCount = ((Number) retry.getFirst()).intValue();
                int retryDelaySec = ((Number) retry.getSecond()).intValue();
                LifecycleScope scope = T_2.h(owner);
                Program channel = this.channel;
                Channel program = this.program;
                CoroutineLaunchers.launch(scope, null, 0, new ReminderSuspendLambda(service, owner, program, channel, retryCount, retryDelaySec, null), 3);
                return Unit.INSTANCE;
            }
        }
    }
}
