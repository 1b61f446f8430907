/*
 * Keeps the per-position selection state of a multi-type list adapter in a SparseBooleanArray,
 * plus a list of selected positions stored as strings. Setter methods toggle a position, set it,
 * or clear everything and then select one position, and most of them call notifyDataSetChanged so
 * the rows rebind. During binding, subclasses call setItemChoose, which copies the stored state
 * into the row's selected flag and sends row clicks to ItemClickListener.
 */
package library.base;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;

import java.util.concurrent.CopyOnWriteArrayList;

import library.base.baseRecycleAdapter.BaseMultiAdapter;
import library.base.baseRecycleAdapter.SuperViewHolder;
import library.signal.base.MultiItemEntity;
import library.signal.base.MultipleItem;

public abstract class SingleSelectAdapter<T extends MultiItemEntity> extends BaseMultiAdapter<T> {

  /**
   * Set to true by setAllOptionSelected and back to false by cleanAllOptionSelected.
   */
  protected boolean isChooseAll = false;

  /**
   * Keyed by adapter position; a key that was never put reads as false.
   */
  protected SparseBooleanArray mCheckedTagArray = new SparseBooleanArray();
  /**
   * Only the setOptionSelected variants and clearArrayList change this list; the select-all,
   * clear-all and single-select methods leave it as it is.
   */
  protected CopyOnWriteArrayList<String> mArrayList = new CopyOnWriteArrayList<>();
  protected ItemClickListener mListener;


  public SingleSelectAdapter(Context context) {
    super(context);
  }

  public void setItemSelectClickListener(ItemClickListener listener) {
    mListener = listener;
  }

  /**
   * Marks every position from 0 to size minus 1; for example, with 3 items keys 0, 1 and 2 become
   * true.
   */
  public void setAllOptionSelected() {
    for (int i = 0; i < mDataList.size(); i++) {
      boolean isChecked = mCheckedTagArray.get(i);
      if (!isChecked) {
        mCheckedTagArray.put(i, true);
      }
    }
    isChooseAll = true;
    notifyDataSetChanged();
  }

  public void cleanAllOptionSelected() {
    if (mDataList == null) {
      return;
    }
    for (int i = 0; i < mDataList.size(); i++) {
      boolean isChecked = mCheckedTagArray.get(i);
      if (isChecked) {
        mCheckedTagArray.put(i, false);
      }
    }
    isChooseAll = false;
    notifyDataSetChanged();
  }

  /**
   * Toggles the position and returns its new state: an unselected tag 4 becomes true and "4" is
   * added once; calling again makes it false and removes "4".
   */
  public boolean setOptionSelected(int tag) {
    boolean result = mCheckedTagArray.get(tag);
    if (!result) {
      mCheckedTagArray.put(tag, true);
      boolean hasAdded = false;
      for (int i = 0; i < mArrayList.size(); i++) {
        if (mArrayList.get(i).equals(String.valueOf(tag))) {
          hasAdded = true;
          break;
        }
      }
      if (!hasAdded) {
        mArrayList.add(String.valueOf(tag));
      }
      notifyDataSetChanged();
      return true;
    } else {
      mCheckedTagArray.put(tag, false);
      for (int i = 0; i < mArrayList.size(); i++) {
        if (mArrayList.get(i).equals(String.valueOf(tag))) {
          mArrayList.remove(i);
        }
      }
      notifyDataSetChanged();
      return false;
    }
  }


  public void clearArrayList() {
    if (mArrayList != null) {
      mArrayList.clear();
    }
    // Clears the string list first, then the per-position flags.
    cleanAllOptionSelected();
  }

  /**
   * A position that was never set reads as false.
   */
  public boolean getOptionSelected(int tag) {
    boolean result = mCheckedTagArray.get(tag);
    if (!result) {
      return false;
    } else {
      return true;
    }
  }

  /**
   * Clears every position in the data range and then writes needSet for tag; the adapter is
   * notified twice.
   */
  public void setOptionSelectedClearFirst(int tag, boolean needSet) {
    cleanAllOptionSelected();
    mCheckedTagArray.put(tag, needSet);
    this.notifyDataSetChanged();
  }

  public void setOptionSelected(int tag, boolean needSet) {
    mCheckedTagArray.put(tag, needSet);
    // The tag is recorded in mArrayList only while needSet is true.
    boolean hasAdded = false;
    for (int i = 0; i < mArrayList.size(); i++) {
      if (mArrayList.get(i).equals(String.valueOf(tag))) {
        hasAdded = true;
        break;
      }
    }
    if (!needSet) {
      // remove(Object) matches by string equality, so "4" removes the entry for tag 4.
      mArrayList.remove(String.valueOf(tag));
    } else if (!hasAdded) {
      mArrayList.add(String.valueOf(tag));
    }
    this.notifyDataSetChanged();
  }

  /**
   * Makes the same changes as setOptionSelected(int, boolean) without notifying, so a caller can
   * change several positions and notify once.
   */
  public void setOptionSelectedNoNotify(int tag, boolean needSet) {
    mCheckedTagArray.put(tag, needSet);
    boolean hasAdded = false;
    for (int i = 0; i < mArrayList.size(); i++) {
      if (mArrayList.get(i).equals(String.valueOf(tag))) {
        hasAdded = true;
        break;
      }
    }
    if (!needSet) {
      mArrayList.remove(String.valueOf(tag));
    } else if (!hasAdded) {
      mArrayList.add(String.valueOf(tag));
    }
  }

  /**
   * 过滤后的item设置
   *
   * @param tag
   */
  public void setSingleOptionSelected(int tag) {
    cleanAllOptionSelected();
    // After the clear, any tag inside the data range reads false, so the tag always ends up
    // selected.
    boolean result = mCheckedTagArray.get(tag);
    if (!result) {
      mCheckedTagArray.put(tag, true);
    }
    this.notifyDataSetChanged();
  }

  public void getSelectedCallBack(int position) {
    // Calls the listener for a position without a click; positions at or past the end of the data
    // are ignored.
    if (mListener != null && position < mDataList.size()) {
      mListener.onClick(position, mDataList.get(position));
    }
  }

  public void setDefaultSelected(int position) {
    // Clears and then selects only this position, like setSingleOptionSelected; the listener is
    // not called.
    cleanAllOptionSelected();
    boolean result = mCheckedTagArray.get(position);
    if (!result) {
      mCheckedTagArray.put(position, true);
    }
    this.notifyDataSetChanged();
  }

  public void setDefaultSelectedNoClick(int position) {
    cleanAllOptionSelected();
    boolean result = mCheckedTagArray.get(position);
    if (!result) {
      mCheckedTagArray.put(position, true);
    }
    this.notifyDataSetChanged();
  }

  protected void setItemChoose(SuperViewHolder holder, final int position, final MultipleItem item) {
    // Writing the value back creates the key, so getTagArray shows an entry for each bound
    // position.
    boolean result = mCheckedTagArray.get(position);
    if (result) {
      holder.itemView.setSelected(true);
      mCheckedTagArray.put(position, true);
    } else {
      holder.itemView.setSelected(false);
      mCheckedTagArray.put(position, false);
    }
    // The click hands over the position and item captured at bind time, not the current adapter
    // position.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mListener == null) {
          return;
        }
        mListener.onClick(position, item);
      }
    });
  }

  /**
   * Returns the live array, so changes made by the caller affect selection here.
   */
  public SparseBooleanArray getTagArray() {
    return mCheckedTagArray;
  }

  public CopyOnWriteArrayList<String> getmList() {
    return mArrayList;
  }


  public interface ItemClickListener {
    void onClick(int position, Object item);
  }
}
