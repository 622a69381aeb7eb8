/*
 * Builds its list in code with no layout file and fills it from the qiblat_themes string array.
 * The tapped position is ignored and nothing is stored, so every tap only finishes the activity.
 */
package com.my.ie.muslim.solat.qibla

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.my.ie.common.base.BaseActivity
import com.my.ie.muslim.app.R

/** Lists the compass themes; only the default art exists, so picking one just closes the list. */
class QiblaThemeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.qiblat_theme)
        val list = ListView(this)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1,
            resources.getStringArray(R.array.qiblat_themes))
        list.setOnItemClickListener { _, _, _, _ -> finish() }
        setContentView(list)
    }
}
