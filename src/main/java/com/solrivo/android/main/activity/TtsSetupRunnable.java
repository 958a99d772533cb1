/*
 * Sets the language of one of the BottomSheetActivity's speech engines. Mode 0 hands tts1 to
 * AppUtils.setSpeechLanguage. Any other mode picks a locale for tts2 by matching the database name
 * against a built-in table of language names and codes.
 */
package com.solrivo.android.main.activity;

import java.util.Locale;

import com.solrivo.android.main.utility.AppUtils;

public final class TtsSetupRunnable implements Runnable {
    
    public final int mode;
    public final BottomSheetActivity activity;

    public TtsSetupRunnable(BottomSheetActivity bottomsheetactivity, int mode) {
        this.mode = mode;
        activity = bottomsheetactivity;
    }
    
    @Override
    public final void run() {
        switch (mode) {
        case 0:
            AppUtils.setSpeechLanguage(activity.tts1, activity);
            break;
            
        default:
            BottomSheetActivity activity1 = activity;
            
            try {
                // Language codes, colon-separated, kept index-for-index with the names in s2;
                // adding or reordering an entry in one list without the other sets the wrong
                // language.
                String s1 =
                    "af:sq:am:ar:hy:az:eu:be:bn:bs:bg:ca:ceb:zh-CN:zh-TW:co:hr:cs:da:nl:en:eo:et:fi:fr:fy:gl:ka:de:el:gu:ht:ha:haw:iw:hi:hmn:hu:is:ig:id:ga:it:ja:jw:kn:kk:km:ko:ku:ky:lo:la:lv:lt:lb:mk:mg:ms:ml:mt:mi:mr:mn:my:ne:no:ny:ps:fa:pl:pt:pa:ro:ru:sm:gd:sr:st:sn:sd:si:sk:sl:so:es:su:sw:sv:tl:tg:ta:te:th:tr:uk:ur:uz:vi:cy:xh:yi:yo:zu";
                String s2 =
                    "Afrikaans:Albanian:Amharic:Arabic:Armenian:Azerbaijani:Basque:Belarusian:Bangla:Bosnian:Bulgarian:Catalan:Cebuano:Chinese:Chinese (Traditional):Corsican:Croatian:Czech:Danish:Dutch:English:Esperanto:Estonian:Finnish:French:Frisian:Galician:Georgian:German:Greek:Gujarati:Haitian:Hausa:Hawaiian:Hebrew:Hindi:Hmong:Hungarian:Icelandic:Igbo:Indonesian:Irish:Italian:Japanese:Javanese:Kannada:Kazakh:Khmer:Korean:Kurdish:Kyrgyz:Lao:Latin:Latvian:Lithuanian:Luxembourgish:Macedonian:Malagasy:Malay:Malayalam:Maltese:Maori:Marathi:Mongolian:Myanmar:Nepali:Norwegian:Nyanja (Chichewa):Pashto:Persian:Polish:Portuguese:Punjabi:Romanian:Russian:Samoan:Scots Gaelic:Serbian:Sesotho:Shona:Sindhi:Sinhala:Slovak:Slovenian:Somali:Spanish:Sundanese:Swahili:Swedish:Filipino:Tajik:Tamil:Telugu:Thai:Turkish:Ukrainian:Urdu:Uzbek:Vietnamese:Welsh:Xhosa:Yiddish:Yoruba:Zulu";
                String as[] = s1.split(":");
                String s3 = AppUtils.getDbName();
                String as1[] = s2.split(":");
                // Stays 0 when no name matches, so an unmatched database name falls back to the
                // first code.
                int i = 0;
                // Only the name side is lowercased, so getDbName must return an all-lowercase
                // name; for "bosnian" the match is at index 9, giving the code "bs".
                for (int j = 0; j < as1.length; j++)
                    if (as1[j].toLowerCase().equals(s3)) {
                        i = j;
                        break;
                    }

                String s4 = as[i];
                Locale locale = new Locale(s4);
                activity1.tts2.setLanguage(locale);
            } catch (Exception _ex) {
                _ex.printStackTrace();
            }
        }
    }
}
