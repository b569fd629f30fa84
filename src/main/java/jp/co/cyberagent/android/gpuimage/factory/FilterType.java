/*
 * Lists the filter choices that FilterFactory switches on to build filters and load assets.
 */
package jp.co.cyberagent.android.gpuimage.factory;

public enum FilterType {
	ORI,
	FineFood,
	Beauty,
	ChildHood,
	Summer,
	Fog,
	LW,
	Momnet,
	Whisper,
	Monsoon,
	Autumnu,
	french,Silent,Kuwahara
	
	
}
