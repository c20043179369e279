package mylib;

/**
 * Utils divides engine values by nGetRatio and adds nGetCorrectionX/Y to get device pixels.
 */
public class Scale {
	private static Scale mInstance = null;
	
	/**
	 * インスタンスを取得する
	 */
	public static Scale getInstance() {
		if (mInstance == null) {
			mInstance = new Scale();
		}
		return mInstance;
	}
	
	
	/**
	 * つくる
	 * 
	 * @param w  幅
	 * @param h  高さ
	 * @param extra
	 */
	public native void nCalc(int w, int h, int extra);

	/**
	 * 倍率を得る
	 * 
	 * @return ratio  倍率
	 */
	public native float nGetRatio();

	/**
	 * 補正位置Xを得る
	 * 
	 * @return x  補正位置X
	 */
	public native int nGetCorrectionX();

	/**
	 * 補正位置Yを得る
	 * 
	 * @return y  補正位置Y
	 */
	public native int nGetCorrectionY();
}
