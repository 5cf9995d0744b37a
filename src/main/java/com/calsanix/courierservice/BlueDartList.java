package com.calsanix.courierservice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 
 *         This class is used to display items in custom listview
 * 
 */
class BlueDartList extends BaseAdapter {

	private Context activity;
	/**
	 * Each instance keeps an inflater from its own context.
	 */
	private LayoutInflater inflater = null;

	ArrayList<String> wayBill = new ArrayList<String>();
	ArrayList<String> refNo = new ArrayList<String>();
	ArrayList<String> pickUpDate = new ArrayList<String>();
	ArrayList<String> from = new ArrayList<String>();
	ArrayList<String> to = new ArrayList<String>();
	ArrayList<String> status = new ArrayList<String>();
	ArrayList<String> deliveryDate = new ArrayList<String>();
	ArrayList<String> deliveryTime = new ArrayList<String>();
	ArrayList<String> recipient = new ArrayList<String>();

	/**
	 * 
	 * @param context is the activity context
	 * @param wb is the waybill Arraylist
	 * @param refwill is the reference no. of that perticular awb
	 * @param pudate is the pickup date
	 * @param from is the pickup location
	 * @param to is the drop location
	 * @param status is the status of awb whether in delay, delivered or in transit
	 * @param dd is the delivery date
	 * @param dt is delivery time
	 * @param rec is the recipient name
	 */
	public BlueDartList(Context context, ArrayList<String> wb,
			ArrayList<String> refwill, ArrayList<String> pudate,
			ArrayList<String> from, ArrayList<String> to,
			ArrayList<String> status, ArrayList<String> dd,
			ArrayList<String> dt, ArrayList<String> rec) {
		activity = context;
		// The lists are kept as passed, without copying, so later changes by the caller show in
		// the adapter.
		wayBill = wb;
		refNo = refwill;
		pickUpDate = pudate;
		this.from = from;
		this.to = to;
		this.status = status;
		deliveryDate = dd;
		deliveryTime = dt;
		recipient = rec;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 
	 * gets the count of the data we have to display i.e. wayBill size 
	 */
	@Override
	public int getCount() {
		// The row count follows wayBill alone. The other lists are not checked for length.
		return wayBill.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the row's data.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 
	 * responsible for creating new item view from the blue dart item layout
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View vi = convertView;
		// A recycled row is reused as is. A new one is inflated only when none is offered.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.buledartitem, null);
		}
		return vi;

	}

}
