/*
 * Shows the name, address and coordinates of the PoiInfo passed as the serializable "poiinfo"
 * extra, and uses the name as the title.
 */
package com.belmedor.areabusassistant.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.belmedor.areabusassistant.base.BaseActivity;
import com.belmedor.areabusassistant.info.PoiInfo;
import com.belmedor.areabusassistant.tengzhou.R;

/**
 * 地点位置（地图由地图引擎绘制，此处显示地点信息）
 */
public class PoiMapSearchActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The "poiinfo" extra must be present; without it poiInfo is null and the next line
		// throws.
		PoiInfo poiInfo = (PoiInfo) getIntent().getSerializableExtra("poiinfo");
		initTitleBar(poiInfo.name, null, null);
		((TextView) findViewById(R.id.tv_content)).setText(poiInfo.name + "\n地址：" + poiInfo.address
				+ "\n坐标：" + poiInfo.point2d.x + ", " + poiInfo.point2d.y);
	}
}
