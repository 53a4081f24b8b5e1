/*
 * Shows one learning item in a popup screen and picks one of four content blocks by the item's
 * type. The user can step through a list of item ids, mark the item as a favorite, and close
 * through an interstitial ad. onCreate creates the sub-blocks, sets the layout and triggers
 * onViewChanged to assign views and click listeners. parsingData then reads the intent extras, the
 * sub-blocks are attached, and initView applies title, icon and theme. onResume shows the matching
 * container and binds the item, prev and next repeat that pair for a neighbouring id, and
 * mCurrentItem is the state every step reads.
 */
package lib.wordbit.editedlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.ArrayList;
import java.util.List;

import lib.page.core.ad.nativead.AdDialog;
import lib.wordbit.LockScreenActivity2;
import lib.wordbit.R;
import lib.wordbit.data.data3.Item3;

import unnamed.ActivityStack;
import unnamed.AppSettings;
import unnamed.CategoryItems;
import unnamed.CategorySelection;
import unnamed.ExampleBlock;
import unnamed.ExampleBlock_;
import unnamed.FormatUtil;
import unnamed.ItemRepository;
import unnamed.LearnLevelButtons;
import unnamed.LearnLevelButtons_;
import unnamed.LevelCodes;
import unnamed.PatternSub;
import unnamed.PatternSub_;
import unnamed.PopupScrollHandler;
import unnamed.PopupScrollHandler_;
import unnamed.ThemeHelper;
import unnamed.ToastUtil;
import unnamed.WordImageSub;
import unnamed.WordImageSub_;

public class ContentPopupActivity extends LockScreenActivity2 implements HasViews, OnViewChangedListener {

    public TextView title;
    public ImageView icon;
    public Button button_close;
    public LinearLayout layout_title;
    public ConstraintLayout layout_content;
    public LinearLayout container_pattern;
    public LinearLayout container_sentence;
    public LinearLayout container_word;
    public LinearLayout container_word_image;
    public ImageButton button_favorite;
    public ImageButton button_prev;
    public ImageButton button_next;
    public LinearLayout layout_buttons;

    public ScrollView scroll;

    public PatternSub mPatternSub;
    public PopupScrollHandler mSentenceSub;
    public ExampleBlock mWordSub;
    public WordImageSub mWordImageSub;
    public LearnLevelButtons mLearnLevelButtons;

    /**
     * Ad key shared by the load in onResume and the show in close.
     */
    public String action = "review_item_popup";

    /**
     * Item ids in navigation order, taken from the "list" extra; empty when that extra is absent.
     */
    private List<Integer> mContentList = new ArrayList<>();
    private int mIconId;
    private int mTitleId;
    private Item3 mCurrentItem;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The sub-blocks and this screen take their views when the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        mPatternSub = PatternSub_.getInstance_(this);
        mSentenceSub = PopupScrollHandler_.getInstance_(this);
        mWordSub = ExampleBlock_.getInstance_(this);
        mWordImageSub = WordImageSub_.getInstance_(this);
        mLearnLevelButtons = LearnLevelButtons_.getInstance_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Restoring the earlier notifier keeps instances created later from registering with this
        // screen.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_content_popup);
        // This call runs onViewChanged, so the view fields are set before initialize and initView
        // touch them.
        onViewChangedNotifier_.notifyViewChanged(this);

        ThemeHelper.applyStatusBarColor(this);
        initialize();
        initView();

    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: the field being assigned decides the type, so an id whose view
        // has another class fails at that assignment.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title = hasViews.internalFindViewById(R.id.title);
        icon = hasViews.internalFindViewById(R.id.icon);
        button_close = hasViews.internalFindViewById(R.id.button_close);
        layout_title = hasViews.internalFindViewById(R.id.layout_title);
        layout_content = hasViews.internalFindViewById(R.id.layout_content);
        container_pattern = hasViews.internalFindViewById(R.id.container_pattern);
        container_sentence = hasViews.internalFindViewById(R.id.container_sentence);
        container_word = hasViews.internalFindViewById(R.id.container_word);
        container_word_image = hasViews.internalFindViewById(R.id.container_word_image);
        button_favorite = hasViews.internalFindViewById(R.id.button_favorite);
        button_prev = hasViews.internalFindViewById(R.id.button_prev);
        button_next = hasViews.internalFindViewById(R.id.button_next);
        layout_buttons = hasViews.internalFindViewById(R.id.layout_buttons);
        scroll = hasViews.internalFindViewById(R.id.scroll);
        button_close.setOnClickListener(view -> onClickClose());
        button_prev.setOnClickListener(view -> onClickButtonPrev());
        button_next.setOnClickListener(view -> onClickButtonNext());
        // The clicked view is passed on, but onClickBookmarkButton does not use it.
        button_favorite.setOnClickListener(view -> onClickBookmarkButton(view));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Added on every resume (once, as addActivity skips a popup it holds); onDestroy removes it.
        ActivityStack.INSTANCE.addActivity(this);

        loadInterstitialAd(action);

        // showContent and updateContent dereference mCurrentItem, so nothing is shown when the
        // intent lookup produced no item.
        if (mCurrentItem != null) {
            showContent();
            updateContent();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ActivityStack.INSTANCE.removeActivity(this);

    }


    private void applyTheme() {
        layout_title.setBackgroundResource(ThemeHelper.getDialogHeaderRes());
        layout_content.setBackgroundColor(ThemeHelper.getContentBgColor());
        button_favorite.setImageResource(ThemeHelper.getFavoriteIcon());
        layout_buttons.setBackgroundResource(ThemeHelper.getButtonDialogBgRes());

        ThemeHelper.applyDialogButtonStyle(button_close);
        ThemeHelper.applyPrevButtonStyle(button_prev);
        ThemeHelper.applyNextButtonStyle(button_next);
    }

    private void initialize() {

        // parsingData runs first so that mCurrentItem and the id list are in place before the
        // sub-blocks attach.
        parsingData();

        mLearnLevelButtons.attach(this);
        mWordImageSub.attach(this);
        mWordSub.attach(this);
        mSentenceSub.attachActivity(this);
        mPatternSub.attach(this);

    }

    private void parsingData() {

        Intent intent = getIntent();
        mContentList.clear();

        List<Integer> contentList = (List<Integer>) intent.getSerializableExtra("list");
        if (contentList != null) {
            mContentList.addAll(contentList);
        }

        // Both default to -1, which initView treats as absent because it needs two positive
        // resource ids.
        mIconId = intent.getIntExtra("icon", -1);
        mTitleId = intent.getIntExtra("title", -1);

        int listType = intent.getIntExtra("type", -1);
        int itemId = intent.getIntExtra("item_id", -1);

        // List type 2 resolves the item through a separate lookup.
        if (listType == 2) {
            mCurrentItem = ItemRepository.INSTANCE.findItemByNewId(itemId);
        } else {
            mCurrentItem = ItemRepository.INSTANCE.findItemById(itemId);
        }

    }

    private void showContent() {

        CategorySelection.INSTANCE.reset();

        // Every container is hidden first, so exactly one stays visible for the four known types
        // and none for any other type.
        container_word_image.setVisibility(View.GONE);
        container_word.setVisibility(View.GONE);
        container_sentence.setVisibility(View.GONE);
        container_pattern.setVisibility(View.GONE);

        Item3.Type itemType = mCurrentItem.getType();

        if (itemType == Item3.Type.ELEMENTRY) {
            container_word_image.setVisibility(View.VISIBLE);
        } else if (itemType == Item3.Type.WORD) {
            container_word.setVisibility(View.VISIBLE);
        } else if (itemType == Item3.Type.SENTENCE) {
            container_sentence.setVisibility(View.VISIBLE);
        } else if (itemType == Item3.Type.PATTERN) {
            container_pattern.setVisibility(View.VISIBLE);
        }

    }

    private void updateContent() {

        // Only the block whose container showContent made visible receives the item.
        switch (mCurrentItem.getType()) {
            case ELEMENTRY:
                mWordImageSub.bind(mCurrentItem);
                break;
            case WORD:
                mWordSub.bind(mCurrentItem);
                break;
            case SENTENCE:
                mSentenceSub.bind(mCurrentItem);
                break;
            case PATTERN:
                mPatternSub.bind(mCurrentItem);
                break;
            default:
                break;
        }

        // The navigation buttons and the favorite icon are refreshed for the newly bound item,
        // before the level buttons are bound.
        updateUi();

        mLearnLevelButtons.bind(mCurrentItem);
    }

    public Item3 getCurrentItem() {
        return mCurrentItem;
    }

    public void onClickClose() {
        close();
    }

    @Override
    public void onBackPressed() {
        close();
    }

    // After the interstitial ad, a popup hands control back; otherwise the caller gets a result.
    private void close() {
        // Only whether the extra is present matters; its text is never read.
        String popup = getIntent().getStringExtra("POPUP");
        // onFail and onDismiss take the same path, so closing goes ahead whether or not the ad
        // appears. Without "POPUP", the caller receives the result REQUEST_ITEM_POPUP.
        showInterstitialAd(new AdDialog.AdListener() {
            @Override
            public void onFail() {
                if (popup != null) {
                    ActivityStack.INSTANCE.onPopupClosed();
                } else {
                    setResult(ActivityStack.REQUEST_ITEM_POPUP);
                    finish();
                }
            }

            @Override
            public void onDismiss() {
                if (popup != null) {
                    ActivityStack.INSTANCE.onPopupClosed();
                } else {
                    setResult(ActivityStack.REQUEST_ITEM_POPUP);
                    finish();
                }
            }
        }, action);
    }


    @Override
    public void onStop() {
        super.onStop();
        // Finishing on stop means the screen never comes back from the background; reopening it
        // needs a fresh launch with new extras.
        finish();


    }

    public void onClickButtonNext() {

        // Example: with ids [12, 30, 7] and current item 30, position is 1 and id 7 is loaded.
        // Stepping always uses findItemById, whatever list type opened the screen.
        int position = mContentList.indexOf(mCurrentItem.getId());
        int itemId = mContentList.get(position + 1);
        mCurrentItem = ItemRepository.INSTANCE.findItemById(itemId);
        showContent();
        updateContent();

    }

    public void onClickButtonPrev() {

        // The prev button is hidden at position 0. If the current id is absent, prev moves to the
        // last entry.
        int position = mContentList.indexOf(mCurrentItem.getId());
        if (position < 0) position = mContentList.size();
        // With [12, 30, 7], current item 7 gives position 2 and loads 30; an absent id makes
        // position 3 and loads 7.
        int itemId = mContentList.get(position - 1);
        mCurrentItem = ItemRepository.INSTANCE.findItemById(itemId);
        showContent();
        updateContent();

    }

    private void updateUi() {

        updatePreNextButton();
        setFavoriteIcon(mCurrentItem);

    }

    private void updatePreNextButton() {

        int itemCount = mContentList.size();
        if (itemCount == 0) {
            button_prev.setVisibility(View.GONE);
            button_next.setVisibility(View.GONE);
        } else {
            int itemId = mCurrentItem.getId();
            int position = mContentList.indexOf(itemId);
            button_prev.setVisibility(View.VISIBLE);
            button_next.setVisibility(View.VISIBLE);
            // A single id leaves nothing to step to, so both buttons go. At either end only the
            // unavailable button turns INVISIBLE, which keeps its space so the other button stays
            // in place. Example: 3 ids at position 0 show next only.
            if (itemCount == 1) {
                button_prev.setVisibility(View.GONE);
                button_next.setVisibility(View.GONE);
            } else if (position == 0) {
                button_prev.setVisibility(View.INVISIBLE);
            } else if (position == itemCount - 1) {
                button_next.setVisibility(View.INVISIBLE);
            }
        }

        // When the setting asks for it, RTL layout direction swaps the on-screen order of the
        // buttons inside layout_buttons.
        if (AppSettings.INSTANCE.getButtonSwap()) {
            layout_buttons.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            layout_buttons.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

    }


    public void initView() {

        // The extras are applied only when both are positive resource ids; otherwise the layout's
        // own icon and title stay.
        if (mIconId > 0 && mTitleId > 0) {
            icon.setImageResource(mIconId);
            title.setText(getString(mTitleId));
        }

        applyTheme();
    }

    public void onClickBookmarkButton(View view) {
        updateFavoritItem();
    }

    public void setFavoriteIcon(Item3 item) {
        // The button is hidden when the shown item has the same id as ActivityStack's current
        // item, and shown otherwise.
        int currentItemId = ActivityStack.INSTANCE.getCurrent().getId();
        boolean isVisible = !(item.getId() == currentItemId);
        showFavoriteIcon(isVisible);

        Context context = LevelCodes.CategoryCodes.INSTANCE.getContext();
        // The selected state reflects whether the item is already stored as a favorite.
        boolean contains = CategoryItems.INSTANCE.isFavorite(context, item.getId());
        selectFavoriteIcon(contains);
    }

    public void showFavoriteIcon(boolean isVisible) {
        int visibility = (isVisible) ? View.VISIBLE : View.GONE;
        button_favorite.setVisibility(visibility);
    }

    public void updateFavoritItem() {
        if (mCurrentItem != null) {
            // The value returned by toggleFavorite is taken as the new favorite state and drives
            // both the icon and which toast appears.
            boolean isFavorite = CategoryItems.INSTANCE.toggleFavorite(mCurrentItem);
            updateFavoriteIcon(isFavorite);
        }
    }

    public void updateFavoriteIcon(boolean isFavorite) {

        // The animation plays on every toggle, before the selected state changes.
        FormatUtil.playAnimation(button_favorite);

        selectFavoriteIcon(isFavorite);

        if (isFavorite) {
            ToastUtil.INSTANCE.show(R.string.bookmark_saved, Toast.LENGTH_SHORT);
        } else {
            ToastUtil.INSTANCE.show(R.string.bookmark_delete, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Favorite status is expressed only through the button's selected state, which setFavoriteIcon
     * and updateFavoriteIcon both set here.
     */
    public void selectFavoriteIcon(boolean isSelected) {
        if (isSelected) {
            button_favorite.setSelected(true);
        } else {
            button_favorite.setSelected(false);
        }
    }


}
