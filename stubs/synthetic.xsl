<!-- Stands in for the kotlinx.android.synthetic view properties of the Kotlin Android Extensions plugin (which cannot run under Maven). -->
<!-- Run once per layout: param layout = file name ("fragment_home.xml"); param variant = "view" gives the package
     kotlinx.android.synthetic.main.<layout>.view (View receivers), otherwise kotlinx.android.synthetic.main.<layout>
     (Fragment receivers, the only other kind the app imports). One property per android:id="@+id/x", first
     occurrence only, typed by its tag: fully qualified tags as they are, include as View, framework tags android.view
     or android.widget; fragment and merge give none. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
                xmlns:android="http://schemas.android.com/apk/res/android">
  <xsl:output method="text"/>
  <xsl:param name="layout"/>
  <xsl:param name="variant"/>

  <xsl:template match="/">
    <xsl:text>@file:Suppress("unused")&#10;&#10;package kotlinx.android.synthetic.main.</xsl:text>
    <xsl:value-of select="substring-before($layout, '.xml')"/>
    <xsl:if test="$variant = 'view'">.view</xsl:if>
    <xsl:text>&#10;&#10;import com.zenratec.bettor_time.R&#10;&#10;</xsl:text>
    <xsl:apply-templates select="//*[starts-with(@android:id, '@+id/')][not(self::fragment or self::merge)]
        [not(@android:id = preceding::*/@android:id or @android:id = ancestor::*/@android:id)]"/>
  </xsl:template>

  <xsl:template match="*">
    <xsl:variable name="tag" select="local-name()"/>
    <xsl:text>inline val </xsl:text>
    <xsl:choose>
      <xsl:when test="$variant = 'view'">android.view.View.</xsl:when>
      <xsl:otherwise>androidx.fragment.app.Fragment.</xsl:otherwise>
    </xsl:choose>
    <xsl:value-of select="substring-after(@android:id, '/')"/>
    <xsl:text>: </xsl:text>
    <xsl:choose>
      <xsl:when test="contains($tag, '.')"><xsl:value-of select="$tag"/></xsl:when>
      <xsl:when test="$tag = 'include' or $tag = 'View'">android.view.View</xsl:when>
      <xsl:when test="$tag = 'ViewStub' or $tag = 'SurfaceView' or $tag = 'TextureView'">android.view.<xsl:value-of select="$tag"/></xsl:when>
      <xsl:when test="$tag = 'WebView'">android.webkit.WebView</xsl:when>
      <xsl:otherwise>android.widget.<xsl:value-of select="$tag"/></xsl:otherwise>
    </xsl:choose>
    <xsl:text> get() = </xsl:text>
    <xsl:if test="not($variant = 'view')">requireView().</xsl:if>
    <xsl:text>findViewById(R.id.</xsl:text>
    <xsl:value-of select="substring-after(@android:id, '/')"/>
    <xsl:text>)&#10;</xsl:text>
  </xsl:template>
</xsl:stylesheet>
