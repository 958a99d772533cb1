/*
 * Changes a word in the owner's database: mode 0 removes it by its english text, and any other
 * mode adds the english and meaning as a user word.
 */
package app.ui2;

import app.model.WordPair;

import com.solrivo.android.main.utility.AppUtils;

public final class WordActionTask implements Runnable {

	public final int mode;

	public final BaseWordAdapter owner;

	public final WordPair word;

	public WordActionTask(BaseWordAdapter owner, WordPair word, int mode) {

		this.mode=mode;
		this.owner=owner;
		this.word=word;

	}


	@Override
	public void run() {

		switch(mode) {

			default:
			// A null word adds nothing.
			if(word!=null) {
				String key=word.english;
				String value=word.meaning;
				AppUtils.addUserWord(owner.database, key, value);
			}
			break;

			case 0:
			String word=this.word.english;
			AppUtils.removeWord(owner.database, word); break;

		}

	}

}
