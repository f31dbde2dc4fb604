/*
 * Publishes a new toy through the edit screen's form. Before the parent's onCreate runs, it
 * supplies an empty MyPubShop and its own post URL. Afterwards it attaches a fresh VirtuousToy, so
 * the choices made in the form are recorded on that toy.
 */
package com.fenrevio.toy;

import android.os.Bundle;

import com.fenrevio.toy.entity.MyPubShop;
import com.fenrevio.toy.entity.VirtuousToy;

/**
 * 发布新宝贝：与编辑宝贝同一张表单，表单留空，提交到 addNewToy.slh
 */
public class VirtuousPubShopActivity extends VirtuousEditShopActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 没有宝贝可预填
		getIntent().putExtra("myPubShop", new MyPubShop());
		mPostUrl = "https://toy.example:8888/wanju/toy/addNewToy.slh";
		super.onCreate(savedInstanceState);
		// 成色、包装的选择记在新宝贝上
		mypubShop.setToy(new VirtuousToy());
	}
}
