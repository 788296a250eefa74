// Stand-in for the guomob offer wall SDK: one finished task (title and score) from GMUtils.GetAdList.
package cn.guomob.android.intwal;

public class ReturnAdMsg {

	private final String title;
	private final int score;

	public ReturnAdMsg(String title, int score) {
		this.title = title;
		this.score = score;
	}

	public String getTitle() {
		return title;
	}

	public int getScore() {
		return score;
	}
}
