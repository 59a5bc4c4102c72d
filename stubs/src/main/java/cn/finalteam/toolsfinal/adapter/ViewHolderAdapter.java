// Stand-in for toolsfinal's ViewHolderAdapter: a list adapter that makes a holder for each new row
// view, keeps it as the view's tag and reuses it when the row is recycled.
package cn.finalteam.toolsfinal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ViewHolderAdapter<VH extends ViewHolderAdapter.ViewHolder, T> extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<T> datas;

    public ViewHolderAdapter(Context context, List<T> datas) {
        this.inflater = LayoutInflater.from(context);
        this.datas = datas;
    }

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(VH holder, int position);

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView == null) {
            holder = onCreateViewHolder(parent, getItemViewType(position));
            holder.view.setTag(holder);
        } else {
            holder = (VH) convertView.getTag();
        }
        onBindViewHolder(holder, position);
        return holder.view;
    }

    public List<T> getDatas() {
        return datas;
    }

    /** Inflates a row layout with the parent's layout params, without attaching it. */
    public View inflate(int layoutId, ViewGroup parent) {
        return inflater.inflate(layoutId, parent, false);
    }

    public static class ViewHolder {

        public final View view;

        public ViewHolder(View view) {
            this.view = view;
        }
    }
}
