/*
 * Feeds one item's column data into an ItemData listener, with one dump method per item kind. Each
 * method maps fixed column keys to setters in a fixed order. Every dump first sets listener to its
 * argument, so the helper setters act on that item, and a log separator closes each dump. The
 * kinds differ only in which keys carry which field.
 */
package unnamed

class ItemDataDumper(data: String) : JsonColumnParser(data) {
	fun ignore(column: String) {
		// no-op
	}

	fun setLabel(column: String) {
		// used in adjective and phrase
		listener?.setLabel(getColumnString(column))
	}

	/**
	 * Throws when listener is null or not an ItemDataElementary, unlike the other setters, which
	 * skip a null listener through safe calls.
	 */
	fun setDetail(column: String) {
		// ItemData -> ItemDataElementary
		(listener as ItemDataElementary).setDetail(getColumnString(column))
	}

	fun setPronunciation(column: String) {
		listener?.setPronunciations(parseStringList(column))
	}

	fun setExample(column: String) {
		listener?.setExamples(parseStringList(column))
	}

	fun setMeaning(column: String) {
		listener?.setMeaning(getColumnString(column))
	}

	fun dumpBasic(data: ItemData) {
		listener = data
		dispatchSecondaryString("c")
		dispatchString("e")
		setPronunciation("f")
		// Key g goes to the no-op ignore, so nothing reads it for basic items.
		ignore("g")
		setDetail("h")
		setExample("i")
		DebugLog.log("==============================================================================")
	}

	fun dumpVerb(data: ItemData) {
		listener = data
		dispatchSecondaryString("c")
		setPronunciation("e")
		ignore("f")
		setDetail("g")
		setExample("h")
		setMeaning("i")
		DebugLog.log("==============================================================================")
	}

	fun dumpAdjective(data: ItemData) {
		listener = data
		dispatchSecondaryString("c")
		setPronunciation("e")
		ignore("f")
		setDetail("g")
		setExample("h")
		setLabel("k")
		DebugLog.log("==============================================================================")
	}

	fun dumpPhrase(data: ItemData) {
		listener = data
		dispatchSecondaryString("c")
		// Phrases read a tertiary string at e, which moves pronunciation to f and detail and
		// example one key later than for verbs.
		dispatchTertiaryString("e")
		setPronunciation("f")
		ignore("g")
		setDetail("h")
		setExample("i")
		setLabel("l")
		DebugLog.log("==============================================================================")
	}

	fun dumpSentence(data: ItemData) {
		listener = data
		dispatchSecondaryString("c")
		dispatchString("e")
		setPronunciation("f")
		ignore("g")
		setDetail("h")
		setExample("i")
		setMeaning("j")
		DebugLog.log("==============================================================================")
	}

	fun dumpIdiom(data: ItemData) {
		listener = data
		dispatchSecondaryString("c")
		setPronunciation("e")
		ignore("f")
		setDetail("g")
		setExample("h")
		setMeaning("i")
		DebugLog.log("==============================================================================")
	}

	fun dumpOther(data: ItemData) {
		listener = data
		dispatchSecondaryString("c")
		setPronunciation("e")
		ignore("f")
		setDetail("g")
		setExample("h")
		DebugLog.log("==============================================================================")
	}
}
