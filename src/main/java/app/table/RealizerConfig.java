package app.table;

/**
 * A named set of the parts a node realizer is drawn with; a part left out is null.
 */
class RealizerConfig {
	final String name;
	gV gVImpl;
	hw hwImpl;
	d0 d0Impl;
	di diImpl;
	aJ aJImpl;
	dr drImpl;
	jo joImpl;
	eB eBImpl;
	de deImpl;
	bc bcImpl;
	ak akImpl;
	b.f.b.p pImpl;
	bJ bJImpl;
	b9 b9Impl;
	c2 c2Impl;
	i5 i5Impl;
	hN hNImpl;

	RealizerConfig(String name) {
		this.name = name;
	}
}
