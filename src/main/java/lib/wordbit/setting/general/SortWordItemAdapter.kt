package lib.wordbit.setting.general

import android.content.Context

import lib.wordbit.R

import unnamed.AppSettings

/** The display orders (keys in the order of R.array.titles_sort_words), the stored one selected. */
class SortWordItemAdapter(context: Context) : SettingChoiceAdapter(
    context,
    listOf("random", "planned", "alphabet"),
    context.resources.getStringArray(R.array.titles_sort_words).toList(),
    AppSettings.displayOrder
)
