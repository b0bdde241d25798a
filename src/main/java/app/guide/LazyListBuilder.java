/*
 * Fills a lazy list scope with one items block per call, built from the list captured here. Each
 * constructor fixes type and the matching kinds of the Object fields. The type-1 constructor takes
 * a player view model, a selection string, two focus requesters, a handler and a map. The type-0
 * constructor takes a list state and int and mutable states. invoke casts the fields back
 * according to type. It then passes the list size, a key factory, a content-type lambda and a
 * GuideItemContent wrapped in a ComposableLambda to scope.items.
 */
package app.guide;

import app.compose.ComposableLambda;
import app.login.ItemKeyFactory;
import app.coroutines.ItemKeyLambda;
import androidx.compose.ui.focus.FocusRequester;
import app.guide.ui.ItemKeyAdapter;
import app.lazy.LazyListScope;
import app.lists.ContentTypeLambda;
import app.player.ui.VodPlayerViewModel;
import app.render.ListState;
import app.runtime.IntState;
import app.runtime.MutableState2;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LazyListBuilder implements Function1 {
    public final int type;
    public final List items;
    public final Object host;
    public final Object selection;
    public final Object primaryTarget;
    public final Object secondaryTarget;
    public final Object handler;
    public final MutableState2 visible;
    public final Object extras;

    public LazyListBuilder(List items, VodPlayerViewModel host, String selection, FocusRequester primaryTarget, FocusRequester secondaryTarget, Function1 handler, MutableState2 visible, Map extras) {
        // Type 1 selects the default branch of invoke, whose casts expect the parameter types of
        // this constructor.
        type = 1;
        this.items = items;
        this.host = host;
        this.selection = selection;
        this.primaryTarget = primaryTarget;
        this.secondaryTarget = secondaryTarget;
        this.handler = handler;
        this.visible = visible;
        this.extras = extras;
    }

    @Override
    public final Object invoke(Object o) {
        int type = this.type;
        LazyListScope scope = (LazyListScope) o;
        switch (type) {
            case 0:
                {
                    // The key and content-type lambdas get different integer selectors in the two
                    // branches; both are built on the same items list that gives the size.
                    ItemKeyLambda keyLambda = new ItemKeyLambda(10);
                    List items = this.items;
                    int size = items.size();
                    ItemKeyFactory key = new ItemKeyFactory(keyLambda, items, 26);
                    ContentTypeLambda contentType = new ContentTypeLambda(3, items);
                    MutableState2 visible = this.visible;
                    // These casts hold because only the constructor taking MutableState2,
                    // ListState and IntState arguments sets type 0.
                    MutableState2 secondaryTarget = (MutableState2) this.secondaryTarget;
                    MutableState2 handler = (MutableState2) this.handler;
                    MutableState2 extras = (MutableState2) this.extras;
                    ListState host = (ListState) this.host;
                    IntState selection = (IntState) this.selection;
                    IntState primaryTarget = (IntState) this.primaryTarget;
                    GuideItemContent content = new GuideItemContent(items, host, selection, primaryTarget, visible, secondaryTarget, handler, extras);
                    scope.items(size, key, contentType, new ComposableLambda(-1091073711, content, true));
                    return Unit.INSTANCE;
                }
            default:
                {
                    ItemKeyLambda keyLambda = new ItemKeyLambda(20);
                    List items = this.items;
                    // The size is read from items when invoke runs.
                    int size = items.size();
                    ItemKeyAdapter key = new ItemKeyAdapter(keyLambda, items, 8);
                    ContentTypeLambda contentType = new ContentTypeLambda(16, items);
                    MutableState2 visible = this.visible;
                    Map extras = (Map) this.extras;
                    VodPlayerViewModel host = (VodPlayerViewModel) this.host;
                    String selection = (String) this.selection;
                    FocusRequester primaryTarget = (FocusRequester) this.primaryTarget;
                    FocusRequester secondaryTarget = (FocusRequester) this.secondaryTarget;
                    Function1 handler = (Function1) this.handler;
                    GuideItemContent content = new GuideItemContent(items, host, selection, primaryTarget, secondaryTarget, handler, visible, extras);
                    scope.items(size, key, contentType, new ComposableLambda(-1091073711, content, true));
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Sets type 0; every final field is assigned once, although the assignments do not follow the
     * parameter order.
     */
    public LazyListBuilder(List items, ListState host, IntState selection, IntState primaryTarget, MutableState2 visible, MutableState2 secondaryTarget, MutableState2 handler, MutableState2 extras) {
        type = 0;
        this.items = items;
        this.host = host;
        this.selection = selection;
        this.primaryTarget = primaryTarget;
        this.visible = visible;
        this.secondaryTarget = secondaryTarget;
        this.handler = handler;
        this.extras = extras;
    }
}
