package de.lorletec.ui.gyms.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import de.lorletec.R;
import de.lorletec.core.db.model.ServiceItem;
import recycler.FieldViewAdapter;

/**
 * The services a studio offers, each as a tile with its name.
 */
public class ServicesDetailAdapter extends FieldViewAdapter.BaseItemAdapter<ServiceItem, ServicesDetailAdapter.ServiceViewHolder> {

    public ServicesDetailAdapter(Context context, List<ServiceItem> services) {
        super(R.layout.item_gym_service);
        setItems(services);
    }

    /** A tap on a tile goes to the item click listener (the services tab opens the service). */
    @Override
    public void bindViewHolder(ServiceViewHolder holder, int position, ServiceItem item) {
        super.bindViewHolder(holder, position, item);
        attachHolder(holder);
    }

    public static class ServiceViewHolder extends FieldViewAdapter.BaseItemViewHolder<ServiceItem> {
        final TextView title;

        public ServiceViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.service_title);
        }

        @Override
        public void bind(ServiceItem item) {
            title.setText(item.title);
        }
    }
}
