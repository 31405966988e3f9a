package cc.bradetix.mengxiaozhuapp.adapter

/**
 * The school list: names, one a row, shown as they are filtered.
 */
class SelectAdapter(names: List<String>) : NameListAdapter(names)
