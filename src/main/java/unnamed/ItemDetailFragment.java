/*
 * Item detail screen that hands its own views to the base fragment and gives it the parts and
 * formatted first text of an item.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import lib.wordbit.data.data3.Item3;

public class ItemDetailFragment extends BaseItemFragment
{


	public TextView primaryText;
	public TextView secondaryText;
	public ImageButton extraButton;
	public ImageButton playButton;
	public ScrollView contentScroll;
	public LinearLayout contentLayout;


	@Override
	public void bindViews(Fragment fragment)
	{
		// The base-class view fields are assigned from this fragment's views before
		// super.bindViews runs.
		primaryTextView = primaryText;
		secondaryTextView = secondaryText;
		playButtonView = playButton;
		contentScrollView = contentScroll;
		contentLayoutView = contentLayout;

		super.bindViews(fragment);
	}


	@Override
	public int getItemCount()
	{

		// Each call filters itemParts again and replaces items, so the count follows the most
		// recent setItem.
		items = filterItems(itemParts);


		return items.size();
	}


	@Override
	public void setItem(Item3 item3)
	{
		ItemData data = item3.getData();
		// itemParts is kept for getItemCount, which filters it on each call.
		itemParts = item3.getParts();
		// The first text entry must exist.
		formattedTitle = TextUtils2.format(data.getTexts().get(0));

	}


	public String getSecondaryText()
	{
		return secondaryText.getText().toString();
	}


	public void reload()
	{
		refreshContent();
	}


	public void onActionClick(View button)
	{
		handleAction(button);
	}

}
