/*
 * Lists the channels added since the last initChannels in a dialog, each row showing channel,
 * product and price. Tapping a row hands that channel's info to DYPurchaseManager.notifyPayDialog.
 * Without initChannels, channels from earlier dialogs would be listed again.
 */
package com.game.dy.support.purchase;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.game.dy.support.DYSupportActivity;

import java.util.ArrayList;

// Lets the player pick one of several payment channels; the pick is paid through DYPurchaseManager.
public class PurchaseDialog {
	private ArrayList<DYPurchaseInfo> channels = new ArrayList<DYPurchaseInfo>();

	public void initChannels() {
		channels.clear();
	}

	public void addChannel(DYPurchaseInfo purchaseInfo) {
		channels.add(purchaseInfo);
	}

	public void show() {
		String[] items = new String[channels.size()];
		for (int i = 0; i < items.length; i++) {
			DYPurchaseInfo info = channels.get(i);
			items[i] = info.getChannelName() + "：" + info.getProductName() + " " + info.getPrice() + "元";
		}

		new AlertDialog.Builder(DYSupportActivity.getInstance())
			.setTitle("选择支付方式")
			.setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// which is the tapped row's index, and rows were built in channels' order, so
					// the same index picks the matching entry.
					DYPurchaseManager.notifyPayDialog(channels.get(which));
				}
			})
			.show();
	}
}
