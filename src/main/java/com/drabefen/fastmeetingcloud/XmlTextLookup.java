/*
 * Looks up text in an XML document. It selects the source element whose text equals the text part
 * of the key, then reads a sibling target element chosen by the key's index.
 */
package com.drabefen.fastmeetingcloud;

import com.hp.hpl.sparta.ParseException;

class XmlTextLookup {

    private static String[] SUFFIXES = {
            "_I",
            "_II",
            "_III",
            "_IV",
            "_V"
    };

    static String lookupText(String key) {
        String lang = KeySplitter.extractText(key);
        String index = KeySplitter.extractIndex(key);
        String queryForLang = "//" + XmlElementName.SOURCE.getTagName() + "[text()='" + lang + "']";
        String textResult = null;
        try {
            //根据名字查询到要匹配的Node
            com.hp.hpl.sparta.Element node = XmlDocumentProvider.getInstance().getDocument().xpathSelectElement(queryForLang);
            //通过相对路径去查询到Node下匹配的文本
            if (node != null) {
                // The index must parse to a number from 1 to 5. For example, index "2" selects the
                // target tag name followed by "_II".
                String queryForText = "../" + XmlElementName.TARGET.getTagName() + SUFFIXES[Integer.parseInt(index) - 1] + "/text()";
                textResult = node.xpathSelectString(queryForText);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Returns null when no source node matches or when the query fails to parse.
        return textResult;
    }
}
