/*
 * An ActiveAndroid row for one azan sound, built from a JSON object. type tells azan from subuh
 * using the companion's typeAzan and typeSubuh.
 */
package com.my.ie.muslim.solat.praytime

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table
import org.json.JSONObject

/** One azan sound of the server's list: its name, type (azan or subuh) and file path or URL. */
@Table(name = "AzanSound")
class AzanSound() : Model() {
    @Column(name = "name")
    var name: String? = null

    @Column(name = "type")
    var type: Int = typeAzan

    @Column(name = "path")
    var path: String = ""

    /**
     * Missing keys give "" for name and path through optString, and typeAzan for type.
     */
    constructor(json: JSONObject) : this() {
        name = json.optString("name")
        type = json.optInt("type", typeAzan)
        path = json.optString("path")
    }

    companion object {
        val typeAzan = 1
        val typeSubuh = 2
    }
}
