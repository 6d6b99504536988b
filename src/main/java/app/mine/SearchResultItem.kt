/*
 * One search result: code, names, type, and province, city and area names with codes.
 */
package app.mine

data class SearchResultItem(
    val code: String,
    val name: String,
    val displayName: String,
    val type: String,
    val provinceName: String,
    val cityName: String,
    val areaName: String,
    val provinceCode: String,
    val cityCode: String,
    val areaCode: String
)
