/*
 * Pairs an alignment with a scale; fields have no setters, so an instance keeps the values it was
 * built with. equals compares both fields with ==, so two instances match only when they hold the
 * identical alignment and scale objects.
 */
package com.caverock.androidsvg;

public final class AspectRatio {

	private AspectAlignment alignment;
	private AspectScale     scale;
	
	
	public static final AspectRatio XMID_YMID_MEET = new AspectRatio(AspectAlignment.XMidYMid, AspectScale.Meet);
	public static final AspectRatio XMID_YMIN_MEET = new AspectRatio(AspectAlignment.XMidYMin, AspectScale.Meet);
	public static final AspectRatio XMID_YMAX_MEET = new AspectRatio(AspectAlignment.XMidYMax, AspectScale.Meet);
	/**
	 * The scale is null here, and equals treats two null scales as equal.
	 */
	public static final AspectRatio NONE = new AspectRatio(AspectAlignment.None, null);


	public AspectRatio(AspectAlignment alignment, AspectScale scale)
	{
		this.alignment = alignment;
		this.scale = scale;
	}


	public AspectAlignment getAlignment()
	{
		return alignment;
	}


	public AspectScale getScale()
	{
		return scale;
	}


	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The class is final, so comparing exact classes matches the same objects an instanceof
		// test would.
		if (getClass() != obj.getClass())
			return false;
		AspectRatio other = (AspectRatio) obj;
		if (alignment != other.alignment)
			return false;
		if (scale != other.scale)
			return false;
		return true;
	}

}
